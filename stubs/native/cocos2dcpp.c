/*
 * Stand-in for the game's native library cocos2dcpp (the Cocos2d-x engine and the game in C++).
 * Each native method that the Java side declares writes its name and arguments to
 * android.util.Log under the tag "cocos2dcpp", so a run shows what reached the native side.
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, line));
}

#define NO_ARGS(cls, name) \
    JNIEXPORT void JNICALL Java_##cls##_##name(JNIEnv *env, jclass clazz) { logLine(env, #name); }

NO_ARGS(bubbles_blaze_main_BubbleShooterOriginal, callBackShareCompleted)
NO_ARGS(bubbles_blaze_main_BubbleShooterOriginal, notifyNetWorkConnected)
NO_ARGS(bubbles_blaze_main_BubbleShooterOriginal, notifyNetWorkDisConnected)
NO_ARGS(bubbles_blaze_outsource_Facebook, callBackFBLoginSuccess)
NO_ARGS(bubbles_blaze_outsource_Facebook, callBackFBLoginFail)

JNIEXPORT void JNICALL Java_bubbles_blaze_main_BubbleShooterOriginal_callBackInstalledAPK(JNIEnv *env, jclass clazz, jstring apkName) {
    const char *name = (*env)->GetStringUTFChars(env, apkName, NULL);
    char line[512];
    snprintf(line, sizeof line, "callBackInstalledAPK %s", name);
    (*env)->ReleaseStringUTFChars(env, apkName, name);
    logLine(env, line);
}

JNIEXPORT void JNICALL Java_bubbles_blaze_main_BubbleShooterOriginal_callBackReturnedDayEvent(JNIEnv *env, jclass clazz, jint numberOfDays) {
    char line[64];
    snprintf(line, sizeof line, "callBackReturnedDayEvent %d", (int) numberOfDays);
    logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_nortarix_monetization_ads_AdsModule_callBackVideoAvailable(JNIEnv *env, jclass clazz, jboolean available) {
    logLine(env, available ? "callBackVideoAvailable true" : "callBackVideoAvailable false");
}
