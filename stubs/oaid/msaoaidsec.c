/*
 * Stand-in for the OAID service's native library (libmsaoaidsec.so) that MyApp.loadNativeLibrary
 * loads with System.loadLibrary("msaoaidsec"). It does nothing; the stand-in service is plain Java
 * (stubs/com/bun/miitmdid).
 */
int msaoaidsec_stand_in(void)
{
    return 0;
}
