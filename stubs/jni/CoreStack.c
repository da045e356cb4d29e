/*
 * Stand-in for libCoreStack, the maker's closed VoIP engine behind mTelDialerPlusActivity's
 * native methods. No operator's switch exists here, so nothing registers or rings for real:
 * it keeps its state from what the app hands it and answers in the view string that
 * SetScreenTexts reads, one line each: command, running state, title, status, sub status,
 * balance, unused, footer. A call connects at once and carries the recorded sound back to
 * be played, as an echo line does. libg729, the codec, is built empty beside it.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <time.h>

#define SETTING_LINES 7 /* operator code, user name, password, phone number, IP, port, balance URL */
#define LINE_SIZE 128

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int registered;
static int running_state;
static long command; /* sent once with the next view string */
static char title[LINE_SIZE], status[LINE_SIZE], sub_status[LINE_SIZE], footer[LINE_SIZE];
static long long call_start; /* ms; 0 while no call is up */
static long last_call_seconds;
/* what was recorded and is not played yet; QAudioHandler's play buffer is this size */
static jbyte audio[8000];
static int audio_length;

static long long now(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return ts.tv_sec * 1000LL + ts.tv_nsec / 1000000 + 1; /* ms, never 0 */
}

static void set(char *line, const char *text)
{
	snprintf(line, LINE_SIZE, "%s", text);
}

static void connect_call(const char *call_status)
{
	set(status, call_status);
	running_state = 1;
	call_start = now();
	audio_length = 0;
}

static void end_call(void)
{
	if (call_start == 0)
		return;
	last_call_seconds = (now() - call_start) / 1000;
	call_start = 0;
	command = 2 | (last_call_seconds << 8);
	running_state = 0;
	set(status, "Registered");
	set(sub_status, "");
}

JNIEXPORT jint JNICALL Java_com_MelroVel_mTelDialerPlusActivity_InitDialerJNI(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&lock);
	registered = running_state = 0;
	command = 0;
	call_start = 0;
	last_call_seconds = 0;
	audio_length = 0;
	set(title, "");
	set(status, "Not registered");
	set(sub_status, "");
	set(footer, "");
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT void JNICALL Java_com_MelroVel_mTelDialerPlusActivity_ReConnectJNI(JNIEnv *env, jobject self, jbyteArray arg, jint arg_len)
{
	char settings[SETTING_LINES * LINE_SIZE];
	char lines[SETTING_LINES][LINE_SIZE] = { { 0 } };
	int length = (*env)->GetArrayLength(env, arg);
	int i, line = 0, column = 0;

	if (arg_len < length)
		length = arg_len;
	if (length > (int) sizeof(settings))
		length = sizeof(settings);
	(*env)->GetByteArrayRegion(env, arg, 0, length, (jbyte *) settings);
	for (i = 0; i < length && line < SETTING_LINES; i++) {
		if (settings[i] == '\n') {
			line++;
			column = 0;
		} else if (column < LINE_SIZE - 1) {
			lines[line][column++] = settings[i];
		}
	}

	pthread_mutex_lock(&lock);
	registered = lines[1][0] && lines[2][0];
	set(footer, lines[0]);
	set(sub_status, "");
	if (registered) {
		set(title, lines[1]);
		set(status, "Registered");
	} else {
		set(title, "");
		set(status, "Not registered");
		command = 0x21; /* settings event: show the settings form */
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jstring JNICALL Java_com_MelroVel_mTelDialerPlusActivity_GetCurrentViewStrJNI(JNIEnv *env, jobject self)
{
	char view[8 * LINE_SIZE], command_line[24] = "";

	pthread_mutex_lock(&lock);
	if (command != 0)
		snprintf(command_line, sizeof(command_line), "%ld", command);
	command = 0;
	snprintf(view, sizeof(view), "%s\n%d\n%s\n%s\n%s\n\n\n%s", command_line, running_state,
			title, status, sub_status, footer);
	pthread_mutex_unlock(&lock);
	return (*env)->NewStringUTF(env, view);
}

JNIEXPORT void JNICALL Java_com_MelroVel_mTelDialerPlusActivity_CallJNI(JNIEnv *env, jobject self, jstring arg)
{
	const char *number = (*env)->GetStringUTFChars(env, arg, NULL);

	pthread_mutex_lock(&lock);
	if (registered) {
		connect_call("Connected");
		set(sub_status, number);
	} else {
		set(status, "Not registered");
	}
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, arg, number);
}

JNIEXPORT void JNICALL Java_com_MelroVel_mTelDialerPlusActivity_EndCallJNI(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&lock);
	end_call();
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_MelroVel_mTelDialerPlusActivity_IncomingCallReceiveJNI(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&lock);
	connect_call("Incoming Connected#");
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_MelroVel_mTelDialerPlusActivity_IncomingCallEndJNI(JNIEnv *env, jobject self)
{
	Java_com_MelroVel_mTelDialerPlusActivity_EndCallJNI(env, self);
}

JNIEXPORT jstring JNICALL Java_com_MelroVel_mTelDialerPlusActivity_GetAddCallTimeJNI(JNIEnv *env, jobject self)
{
	char text[24];
	long seconds;

	pthread_mutex_lock(&lock);
	seconds = call_start ? (now() - call_start) / 1000 : last_call_seconds;
	pthread_mutex_unlock(&lock);
	snprintf(text, sizeof(text), "%02ld:%02ld", seconds / 60, seconds % 60);
	return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jint JNICALL Java_com_MelroVel_mTelDialerPlusActivity_OnRecordJNI(JNIEnv *env, jobject self, jbyteArray arg1, jint arg2)
{
	int length = arg2;

	pthread_mutex_lock(&lock);
	if (length > (int) sizeof(audio) - audio_length)
		length = sizeof(audio) - audio_length;
	if (call_start == 0 || length < 0)
		length = 0;
	(*env)->GetByteArrayRegion(env, arg1, 0, length, audio + audio_length);
	audio_length += length;
	pthread_mutex_unlock(&lock);
	return length;
}

JNIEXPORT jint JNICALL Java_com_MelroVel_mTelDialerPlusActivity_GetPlayBufferJNI(JNIEnv *env, jobject self, jbyteArray arg)
{
	int length = (*env)->GetArrayLength(env, arg);

	pthread_mutex_lock(&lock);
	if (length > audio_length)
		length = audio_length;
	(*env)->SetByteArrayRegion(env, arg, 0, length, audio);
	audio_length -= length;
	memmove(audio, audio + length, audio_length);
	pthread_mutex_unlock(&lock);
	return length;
}

JNIEXPORT jboolean JNICALL Java_com_MelroVel_mTelDialerPlusActivity_OnDialerExitJNI(JNIEnv *env, jobject self)
{
	jboolean was_registered;

	pthread_mutex_lock(&lock);
	was_registered = registered ? JNI_TRUE : JNI_FALSE;
	registered = 0;
	set(status, "Not registered");
	pthread_mutex_unlock(&lock);
	return was_registered;
}

/* The switch provisions the IVR number and the SMS address; there is none here. */
JNIEXPORT jstring JNICALL Java_com_MelroVel_mTelDialerPlusActivity_GetIVRNoJNI(JNIEnv *env, jclass type)
{
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_MelroVel_mTelDialerPlusActivity_GetSMSURLJNI(JNIEnv *env, jclass type)
{
	return (*env)->NewStringUTF(env, "");
}
