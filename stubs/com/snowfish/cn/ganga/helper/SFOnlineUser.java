/*
 * Stand-in for the channel SDK's signed-in user, as its login screen hands it to the game.
 */
package com.snowfish.cn.ganga.helper;

public class SFOnlineUser {
	private final String token;
	private final String channelUserId;
	private final String channelId;

	public SFOnlineUser(String token, String channelUserId, String channelId) {
		this.token = token;
		this.channelUserId = channelUserId;
		this.channelId = channelId;
	}

	public String getToken() {
		return token;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getChannelId() {
		return channelId;
	}
}
