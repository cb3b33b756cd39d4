/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant.
 */
package pro.talriro.dota2;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "pro.talriro.dota2.permission.C2D_MESSAGE";
    }

}
