/* Stand-in for the game's native library (libgame.so): the Cocos2d-x game is not rebuilt.
   It implements the natives of com.tencent.interfaces.JavaToCppInterface; each prints one line,
   JavaToCppInterface.<name>(<args>), through Java's System.out, to show what reached the game. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define LINE_SIZE 8192

static void add(char *line, const char *part)
{
	size_t used = strlen(line);
	snprintf(line + used, LINE_SIZE - used, "%s%s", line[used - 1] == '(' ? "" : ", ", part);
}

static void addString(JNIEnv *env, char *line, jstring value)
{
	if (value == NULL) {
		add(line, "null");
		return;
	}
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	add(line, chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
}

static void addInt(char *line, jint value)
{
	char number[16];
	snprintf(number, sizeof(number), "%d", (int) value);
	add(line, number);
}

static void start(char *line, const char *name)
{
	snprintf(line, LINE_SIZE, "JavaToCppInterface.%s(", name);
}

static void print(JNIEnv *env, char *line)
{
	strncat(line, ")", LINE_SIZE - strlen(line) - 1);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jclass printStream = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_tencent_interfaces_JavaToCppInterface_init(JNIEnv *env, jclass cls,
		jboolean issdk)
{
	char line[LINE_SIZE];
	start(line, "init");
	add(line, issdk ? "true" : "false");
	print(env, line);
}

JNIEXPORT void JNICALL Java_com_tencent_interfaces_JavaToCppInterface_exit(JNIEnv *env, jclass cls)
{
	char line[LINE_SIZE];
	start(line, "exit");
	print(env, line);
}

JNIEXPORT void JNICALL Java_com_tencent_interfaces_JavaToCppInterface_login(JNIEnv *env, jclass cls,
		jboolean islogins, jstring userid, jstring username, jstring token, jstring channel, jint type)
{
	char line[LINE_SIZE];
	start(line, "login");
	add(line, islogins ? "true" : "false");
	addString(env, line, userid);
	addString(env, line, username);
	addString(env, line, token);
	addString(env, line, channel);
	addInt(line, type);
	print(env, line);
}

JNIEXPORT void JNICALL Java_com_tencent_interfaces_JavaToCppInterface_setAnalyseFlag(JNIEnv *env,
		jclass cls, jint iflag)
{
	char line[LINE_SIZE];
	start(line, "setAnalyseFlag");
	addInt(line, iflag);
	print(env, line);
}

JNIEXPORT void JNICALL Java_com_tencent_interfaces_JavaToCppInterface_sendBIInfo(JNIEnv *env,
		jclass cls, jint isSucess, jstring failReason, jstring accountID, jstring playerName,
		jstring playerLv, jstring zoneID, jstring bsCmd, jstring errCode, jstring startTime,
		jstring endTime, jstring logicTime, jstring szExinfoDesc, jstring szExinfoValue,
		jstring szExinfoTime)
{
	jstring texts[] = { failReason, accountID, playerName, playerLv, zoneID, bsCmd, errCode,
			startTime, endTime, logicTime, szExinfoDesc, szExinfoValue, szExinfoTime };
	char line[LINE_SIZE];
	start(line, "sendBIInfo");
	addInt(line, isSucess);
	for (size_t i = 0; i < sizeof(texts) / sizeof(texts[0]); i++) {
		addString(env, line, texts[i]);
	}
	print(env, line);
}

JNIEXPORT void JNICALL Java_com_tencent_interfaces_JavaToCppInterface_PayFinish(JNIEnv *env,
		jclass cls, jint result, jboolean issdk)
{
	char line[LINE_SIZE];
	start(line, "PayFinish");
	addInt(line, result);
	add(line, issdk ? "true" : "false");
	print(env, line);
}
