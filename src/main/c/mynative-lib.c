#include <jni.h>

/*
 * mynative-lib: the natives that the Java code calls (com.example.sdklibrary.utils.NativeUtils).
 * signGeneration: MD5 of (signed string + app secret), lower-case hex.
 * sha1Encrypt: SHA-1 of the string, lower-case hex.
 */
static jstring digestHex(JNIEnv *env, const char *algorithm, jstring s)
{
    jclass mdClass = (*env)->FindClass(env, "java/security/MessageDigest");
    if (!mdClass) return NULL;
    jmethodID getInstance = (*env)->GetStaticMethodID(env, mdClass, "getInstance",
            "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jobject md = (*env)->CallStaticObjectMethod(env, mdClass, getInstance, (*env)->NewStringUTF(env, algorithm));
    if ((*env)->ExceptionCheck(env)) return NULL;

    jclass strClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, strClass, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray in = (jbyteArray)(*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    if ((*env)->ExceptionCheck(env)) return NULL;

    jmethodID digest = (*env)->GetMethodID(env, mdClass, "digest", "([B)[B");
    jbyteArray out = (jbyteArray)(*env)->CallObjectMethod(env, md, digest, in);
    if ((*env)->ExceptionCheck(env)) return NULL;

    jsize n = (*env)->GetArrayLength(env, out);
    jbyte buf[64];
    char hex[129];
    static const char digits[] = "0123456789abcdef";
    if (n > 64) n = 64;
    (*env)->GetByteArrayRegion(env, out, 0, n, buf);
    for (jsize i = 0; i < n; i++) {
        hex[2 * i] = digits[((unsigned char)buf[i]) >> 4];
        hex[2 * i + 1] = digits[((unsigned char)buf[i]) & 0x0f];
    }
    hex[2 * n] = '\0';
    return (*env)->NewStringUTF(env, hex);
}

static jstring concat(JNIEnv *env, jstring a, jstring b)
{
    jclass strClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID concatId = (*env)->GetMethodID(env, strClass, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring)(*env)->CallObjectMethod(env, a, concatId, b ? b : (*env)->NewStringUTF(env, ""));
}

JNIEXPORT jstring JNICALL
Java_com_example_sdklibrary_utils_NativeUtils_sha1Encrypt(JNIEnv *env, jclass cls, jobject ctx, jstring s)
{
    (void)cls; (void)ctx;
    return digestHex(env, "SHA-1", s);
}

JNIEXPORT jstring JNICALL
Java_com_example_sdklibrary_utils_NativeUtils_signGeneration(JNIEnv *env, jclass cls, jobject ctx, jstring s, jstring secret)
{
    (void)cls; (void)ctx;
    jstring joined = concat(env, s, secret);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return digestHex(env, "MD5", joined);
}
