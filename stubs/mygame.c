/*
 * Stand-in for the game library libmygame, which can't be had: no game rules. It keeps the
 * last 8 calls it received as event lines ("name arg arg ...") and draws them as text, with the
 * bitmap that nativegetbmp handed it, into the draw queue of each frame. It prints nothing.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define MAX_LINES 8
#define LINE_LEN 256
#define FN(name) Java_com_ralberel_androidgame_Mygame123_##name

static char lines[MAX_LINES][LINE_LEN];
static int line_count = 0;
static jobjectArray g_objs, g_strs;
static jintArray g_albs, g_cnts;
static jobject g_bitmap;

static void record(const char *fmt, ...)
{
	va_list ap;
	if (line_count == MAX_LINES) {
		memmove(lines[0], lines[1], sizeof(lines[0]) * (MAX_LINES - 1));
		line_count--;
	}
	va_start(ap, fmt);
	vsnprintf(lines[line_count++], LINE_LEN, fmt, ap);
	va_end(ap);
}

/* a Java string as UTF-8, "null" for null; release with str_end */
static const char *str_begin(JNIEnv *env, jstring s)
{
	return s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
}

static void str_end(JNIEnv *env, jstring s, const char *c)
{
	if (s)
		(*env)->ReleaseStringUTFChars(env, s, c);
}

static void record_str(JNIEnv *env, const char *name, jstring s, const char *ints_fmt, int a, int b)
{
	const char *c = str_begin(env, s);
	char tail[64] = "";
	if (ints_fmt)
		snprintf(tail, sizeof(tail), ints_fmt, a, b);
	record("%s %s%s", name, c, tail);
	str_end(env, s, c);
}

JNIEXPORT jstring JNICALL FN(nativegameinit0)(JNIEnv *env, jobject self)
{
	record("nativegameinit0");
	return (*env)->NewStringUTF(env, "0");
}

JNIEXPORT jstring JNICALL FN(nativegameinit)(JNIEnv *env, jobject self, jobject obj, jclass cls,
		jlong priority, jlong thread_id, jint screen_w, jint screen_h, jint game_w, jint game_h,
		jstring dbname, jint net, jint version, jobjectArray objs, jintArray albs, jobjectArray strs,
		jintArray cnts)
{
	const char *c = str_begin(env, dbname);
	record("nativegameinit %d %d %d %d %s %d %d", screen_w, screen_h, game_w, game_h, c, net, version);
	str_end(env, dbname, c);
	g_objs = (*env)->NewGlobalRef(env, objs);
	g_albs = (*env)->NewGlobalRef(env, albs);
	g_strs = (*env)->NewGlobalRef(env, strs);
	g_cnts = (*env)->NewGlobalRef(env, cnts);
	return (*env)->NewStringUTF(env, "");
}

static jint bitmap_size(JNIEnv *env, const char *getter)
{
	jclass cls = (*env)->GetObjectClass(env, g_bitmap);
	return (*env)->CallIntMethod(env, g_bitmap, (*env)->GetMethodID(env, cls, getter, "()I"));
}

JNIEXPORT jboolean JNICALL FN(nativedraw)(JNIEnv *env, jobject self, jobject canvas, jlong thread_id,
		jlong last_time)
{
	jint n = 0;
	if (canvas == NULL || g_albs == NULL)
		return JNI_FALSE;
	for (int i = 0; i < line_count; i++, n++) {
		jint text[12] = { 1, 10, 30 + 24 * i, 255, 20, (jint)0xFFFFFFFF, (jint)0xFF000000, 1 };
		jstring s = (*env)->NewStringUTF(env, lines[i]);
		(*env)->SetIntArrayRegion(env, g_albs, 12 * n, 12, text);
		(*env)->SetObjectArrayElement(env, g_strs, n, s);
		(*env)->DeleteLocalRef(env, s);
	}
	if (g_bitmap != NULL) {
		jint w = bitmap_size(env, "getWidth"), h = bitmap_size(env, "getHeight");
		jint bmp[12] = { 0, 0, 0, w, h, 500, 40, 500 + w, 40 + h, 255, 0, 1 };
		(*env)->SetIntArrayRegion(env, g_albs, 12 * n, 12, bmp);
		(*env)->SetObjectArrayElement(env, g_objs, n, g_bitmap);
		n++;
	}
	(*env)->SetIntArrayRegion(env, g_cnts, 0, 1, &n);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(nativeOnTouchMove)(JNIEnv *env, jobject self, jfloat x, jfloat y,
		jint action, jlong thread_id)
{
	record("nativeOnTouchMove %d %d %d", (int)x, (int)y, action);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL FN(nativeonKeyDown)(JNIEnv *env, jobject self, jint key)
{
	record("nativeonKeyDown %d", key);
}

JNIEXPORT void JNICALL FN(nativeonKeyUp)(JNIEnv *env, jobject self, jint key)
{
	record("nativeonKeyUp %d", key);
}

JNIEXPORT void JNICALL FN(nativeGetEdit)(JNIEnv *env, jobject self, jstring text)
{
	record_str(env, "nativeGetEdit", text, NULL, 0, 0);
}

JNIEXPORT void JNICALL FN(nativedomsg)(JNIEnv *env, jobject self, jstring msg, jint a, jint b)
{
	record_str(env, "nativedomsg", msg, " %d %d", a, b);
}

JNIEXPORT void JNICALL FN(nativetest)(JNIEnv *env, jobject self, jobjectArray strs)
{
	char line[LINE_LEN] = "nativetest";
	jsize n = strs ? (*env)->GetArrayLength(env, strs) : 0;
	for (jsize i = 0; i < n; i++) {
		jstring s = (*env)->GetObjectArrayElement(env, strs, i);
		const char *c = str_begin(env, s);
		strncat(line, " ", sizeof(line) - strlen(line) - 1);
		strncat(line, c, sizeof(line) - strlen(line) - 1);
		str_end(env, s, c);
	}
	record("%s", line);
}

JNIEXPORT void JNICALL FN(nativeloadsoundover)(JNIEnv *env, jobject self, jint channel)
{
	record("nativeloadsoundover %d", channel);
}

JNIEXPORT void JNICALL FN(nativegetbmp)(JNIEnv *env, jobject self, jobject bitmap, jint code, jint formindex)
{
	record("nativegetbmp %s %d %d", bitmap ? "bitmap" : "null", code, formindex);
	if (bitmap != NULL) {
		if (g_bitmap != NULL)
			(*env)->DeleteGlobalRef(env, g_bitmap);
		g_bitmap = (*env)->NewGlobalRef(env, bitmap);
	}
}

JNIEXPORT void JNICALL FN(nativedodownfile)(JNIEnv *env, jobject self, jint appid, jint cmd, jint result)
{
	record("nativedodownfile %d %d %d", appid, cmd, result);
}

JNIEXPORT void JNICALL FN(NetConnectResult)(JNIEnv *env, jobject self, jint sess, jint result)
{
	record("NetConnectResult %d %d", sess, result);
}

JNIEXPORT void JNICALL FN(nativeOnConneted)(JNIEnv *env, jobject self, jint sess, jboolean connected)
{
	record("nativeOnConneted %d %d", sess, connected ? 1 : 0);
}
