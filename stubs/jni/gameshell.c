// Stand-in for the shell's native library (libgameshell), which is not rebuilt: just the natives the Java
// code calls. ConfigHelper's config lookup answers from the "native" section of app_config.json.
#include <jni.h>

// the value under key in the "native" section of the shell's settings, or null
JNIEXPORT jstring JNICALL Java_com_config_ConfigHelper_DXMVAJEISxkPQ(JNIEnv *env, jclass helper, jstring key) {
    jclass settings = (*env)->FindClass(env, "app/sdk/core/common/config/AppConfig");
    jobject instance = (*env)->CallStaticObjectMethod(env, settings,
            (*env)->GetStaticMethodID(env, settings, "getInstance", "()Lapp/sdk/core/common/config/AppConfig;"));
    jobject config = (*env)->GetObjectField(env, instance,
            (*env)->GetFieldID(env, settings, "config", "Lorg/json/JSONObject;"));
    jclass json = (*env)->FindClass(env, "org/json/JSONObject");
    jobject section = (*env)->CallObjectMethod(env, config,
            (*env)->GetMethodID(env, json, "optJSONObject", "(Ljava/lang/String;)Lorg/json/JSONObject;"),
            (*env)->NewStringUTF(env, "native"));
    if (section == NULL || key == NULL
            || !(*env)->CallBooleanMethod(env, section, (*env)->GetMethodID(env, json, "has", "(Ljava/lang/String;)Z"), key)) {
        return NULL;
    }
    return (jstring) (*env)->CallObjectMethod(env, section,
            (*env)->GetMethodID(env, json, "optString", "(Ljava/lang/String;)Ljava/lang/String;"), key);
}

// the library is loaded: ConfigHelper tells its callback that the native layer is ready
JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    jclass helper = (*env)->FindClass(env, "com/config/ConfigHelper");
    (*env)->CallStaticVoidMethod(env, helper, (*env)->GetStaticMethodID(env, helper, "fireCallback", "()V"));
    return JNI_VERSION_1_6;
}
