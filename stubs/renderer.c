/*
 * Stand-in for the native renderer liblgfirework2, for tests and the example only: the JNI side
 * of UICRenderer's six natives. It draws nothing. It logs each call and its arguments through
 * android.util.Log (tag "renderer"), counts frames and logs the count at nativeDeInit; nativeInit
 * loads firework.png through the loader class it is given and logs what came back.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static int frames;

static void say(JNIEnv *env, const char *format, ...)
{
	char text[256];
	va_list args;
	va_start(args, format);
	vsnprintf(text, sizeof text, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "renderer"), (*env)->NewStringUTF(env, text));
}

static jobject load(JNIEnv *env, jclass loaderClass, jobject loader, const char *method, const char *name, const char *type)
{
	char signature[256];
	snprintf(signature, sizeof signature, "(Ljava/lang/String;)L%s$%s;", name, type);
	jmethodID m = (*env)->GetMethodID(env, loaderClass, method, signature);
	return (*env)->CallObjectMethod(env, loader, m, (*env)->NewStringUTF(env, "firework.png"));
}

static jint field(JNIEnv *env, jobject o, const char *name)
{
	return (*env)->GetIntField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "I"));
}

JNIEXPORT void JNICALL Java_com_lge_lgfirework2_UICRenderer_nativeInit(JNIEnv *env, jclass c, jint orientation, jstring loaderClassName, jint width, jint height)
{
	const char *name = (*env)->GetStringUTFChars(env, loaderClassName, NULL);
	jclass loaderClass = (*env)->FindClass(env, name);
	jobject loader = (*env)->NewObject(env, loaderClass, (*env)->GetMethodID(env, loaderClass, "<init>", "()V"));
	jobject texture = load(env, loaderClass, loader, "loadTexture", name, "RawTexture");
	jobject file = load(env, loaderClass, loader, "loadFile", name, "RawData");
	jintArray data = (*env)->GetObjectField(env, texture, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, texture), "data", "[I"));
	jint first = 0;
	if (data != NULL)
		(*env)->GetIntArrayRegion(env, data, 0, 1, &first);
	say(env, "nativeInit %d %s %dx%d texture %dx%d %08x file %d", orientation, name, width, height,
		field(env, texture, "width"), field(env, texture, "height"), first, field(env, file, "length"));
	(*env)->ReleaseStringUTFChars(env, loaderClassName, name);
	frames = 0;
}

JNIEXPORT void JNICALL Java_com_lge_lgfirework2_UICRenderer_nativeDeInit(JNIEnv *env, jclass c)
{
	say(env, "nativeDeInit frames %d", frames);
}

JNIEXPORT void JNICALL Java_com_lge_lgfirework2_UICRenderer_nativeRender(JNIEnv *env, jclass c)
{
	frames++;
}

JNIEXPORT void JNICALL Java_com_lge_lgfirework2_UICRenderer_nativeRotateScreen(JNIEnv *env, jclass c, jint orientation, jint width, jint height)
{
	say(env, "nativeRotateScreen %d %dx%d", orientation, width, height);
}

JNIEXPORT void JNICALL Java_com_lge_lgfirework2_UICRenderer_nativeEvent(JNIEnv *env, jclass c, jint event, jfloat x, jfloat y)
{
	say(env, "nativeEvent %d %.1f %.1f", event, x, y);
}

JNIEXPORT void JNICALL Java_com_lge_lgfirework2_UICRenderer_nativeOffsetsChanged(JNIEnv *env, jclass c, jfloat xOffset, jfloat yOffset, jfloat xOffsetStep, jfloat yOffsetStep, jint xPixelOffsets, jint yPixelOffsets)
{
	say(env, "nativeOffsetsChanged %.2f %.2f %.2f %.2f %d %d", xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffsets, yPixelOffsets);
}
