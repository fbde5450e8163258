/*
 * Inflates the sdk_attach_view layout into itself and routes clicks on its qq and wx image buttons
 * to onClick. A click disables the pressed button, and resetClick makes both clickable again.
 */
package com.beltavan.rxgl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.obvenia.tailai.R;

public class SdkAttachView extends LinearLayout implements View.OnClickListener{

	private static SdkAttachView m_Ins = null;
	private LayoutInflater m_LayoutInflater;
	/**
	 * The buttons are static, so a newer instance replaces an older one's pair, and resetClick on
	 * any instance acts on the latest pair.
	 */
	static private ImageButton m_pButton_QQ= null;
	static private ImageButton m_pButton_WX= null;
	private Context m_Context = null;
	public SdkAttachView(Context context)
	{
		super(context);
		m_Context = context;
		Init();
	}
	private void Init()
	{
		m_LayoutInflater = LayoutInflater.from(m_Context);

		m_LayoutInflater.inflate(R.layout.sdk_attach_view, this);
		m_pButton_QQ = (ImageButton) findViewById(R.id.qq);
		m_pButton_QQ.setOnClickListener(this);
		m_pButton_WX = (ImageButton) findViewById(R.id.wx);
		m_pButton_WX.setOnClickListener(this);
		
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qq:
			m_pButton_QQ.setClickable(false);
			break;
		case R.id.wx:
			m_pButton_WX.setClickable(false);
			break;
		
		default:
			break;}
	}
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}	
	public void resetClick(){
		if(null != m_pButton_QQ)
			m_pButton_QQ.setClickable(true);
		if(null != m_pButton_WX)
			m_pButton_WX.setClickable(true);

	}
}
