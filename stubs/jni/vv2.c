/*
 * Stand-in for the native game engine "vv2": the engine is not rebuilt here. It binds every
 * native method of the Java side, appends one line for each call but render and update to
 * engine.log in the internal path given to launch (calls made before launch are written then),
 * and asks the game to end (update returns true) once a file named "quit" exists in that path.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static char internalPath[4096];
static char pending[4096];

static void logCall(const char *line)
{
  char path[4200];
  FILE *file;
  if(internalPath[0] == '\0')
  {
    strncat(pending, line, sizeof(pending) - strlen(pending) - 2);
    strcat(pending, "\n");
    return;
  }
  snprintf(path, sizeof(path), "%s/engine.log", internalPath);
  if((file = fopen(path, "a")) != NULL)
  {
    fprintf(file, "%s%s\n", pending, line);
    pending[0] = '\0';
    fclose(file);
  }
}

static void launch(JNIEnv *env, jstring sourcePath, jstring internal)
{
  const char *source = (*env)->GetStringUTFChars(env, sourcePath, NULL);
  const char *internalChars = (*env)->GetStringUTFChars(env, internal, NULL);
  char line[8400];
  snprintf(internalPath, sizeof(internalPath), "%s", internalChars);
  snprintf(line, sizeof(line), "launch %s %s", source, internalChars);
  logCall(line);
  (*env)->ReleaseStringUTFChars(env, sourcePath, source);
  (*env)->ReleaseStringUTFChars(env, internal, internalChars);
}

JNIEXPORT void JNICALL Java_com_ralvazo_vv2_MainActivity_terminate(JNIEnv *env, jclass cls)
{
  logCall("terminate");
}

JNIEXPORT void JNICALL Java_com_ralvazo_vv2_GLRenderer_launch(JNIEnv *env, jclass cls, jstring sourcePath, jstring internal)
{
  launch(env, sourcePath, internal);
}

JNIEXPORT void JNICALL Java_com_ralvazo_vv2_GLRenderer_initializeRenderer(JNIEnv *env, jclass cls)
{
  logCall("initializeRenderer");
}

JNIEXPORT void JNICALL Java_com_ralvazo_vv2_GLRenderer_resume(JNIEnv *env, jclass cls)
{
  logCall("resume");
}

JNIEXPORT void JNICALL Java_com_ralvazo_vv2_GLRenderer_render(JNIEnv *env, jclass cls, jint x, jint y, jint input, jlong inputTime, jlong previousUpdateTime)
{
}

JNIEXPORT void JNICALL Java_com_ralvazo_vv2_GLRenderer_resize(JNIEnv *env, jclass cls, jint width, jint height)
{
  char line[64];
  snprintf(line, sizeof(line), "resize %d %d", (int) width, (int) height);
  logCall(line);
}

JNIEXPORT void JNICALL Java_com_ralvazo_vv2_UpdateThread_launch(JNIEnv *env, jclass cls, jstring sourcePath, jstring internal)
{
  launch(env, sourcePath, internal);
}

JNIEXPORT jboolean JNICALL Java_com_ralvazo_vv2_UpdateThread_update(JNIEnv *env, jclass cls)
{
  char path[4200];
  snprintf(path, sizeof(path), "%s/quit", internalPath);
  return access(path, F_OK) == 0 ? JNI_TRUE : JNI_FALSE;
}
