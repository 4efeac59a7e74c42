/*
 * Defines int constants that name each user role. The values are not contiguous: no constant uses
 * 6 or 9 through 15, so compare against these names rather than looping over a numeric range.
 */
package com.prirovik.school.android.data;

//All Users Roles
public class UserRoles {
    public static final int DEMO_LOGIN = 0;
    public static final int WEB_MASTER = 1;
    public static final int DSC_ADMIN = 2;
    public static final int STAFF = 3;
    public static final int STUDENT = 4;
    public static final int PARENT = 5;
    public static final int INS_ADMIN = 7;
    public static final int ORG_ADMIN = 8;
    public static final int ADMISSION_USER = 16;
    public static final int GATE_STAFF = 17;

}
