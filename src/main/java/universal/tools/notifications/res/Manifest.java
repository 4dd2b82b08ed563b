/*
 * Declares two permission name strings as constants, grouped under a nested permission class.
 */
package universal.tools.notifications.res;

public final class Manifest {

    public static final class permission {
        /**
         * These compile-time constants are inlined into callers, so changing a value means
         * recompiling them.
         */
        public static final String C2D_MESSAGE = "com.example.game.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE = "com.example.game.permission.RECEIVE_ADM_MESSAGE";
    }
}
