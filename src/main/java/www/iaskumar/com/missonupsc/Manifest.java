/*
 * Holds the app's one custom permission name as a string constant.
 */
package www.iaskumar.com.missonupsc;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "www.iaskumar.com.missonupsc.permission.C2D_MESSAGE";
    }
}
