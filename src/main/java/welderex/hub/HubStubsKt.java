/*
 * Holds two static methods, warmUp and cleanUp, whose bodies do nothing.
 */
package welderex.hub;

import kotlin.SinceKotlin;

class HubStubsKt {
    public HubStubsKt() {
    }

    @SinceKotlin(
        version = "1.2"
    )
    public static void warmUp() {
    }

    @SinceKotlin(
        version = "1.2"
    )
    public static void cleanUp() {
    }


}
