// Stand-in written for this project, for the old support-library Fragment: ARouter's annotation processor looks this class up at compile time; nothing uses it at run time.
package android.support.v4.app; public class Fragment {}
