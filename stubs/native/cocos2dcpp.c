/* Stand-in for the native game and engine, libcocos2dcpp (not rebuilt): BuySuccess writes one
 * line with both values to standard error. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_calvivan_BubbleShooterCn_game_BubbleShooter_BuySuccess(
		JNIEnv *env, jclass cls, jint payCode, jint value) {
	fprintf(stderr, "BuySuccess %d %d\n", payCode, value);
}
