package com.hjq.permissions;

/**
 * Stand-in for XXPermissions' permission names (not served): the groups the callers ask for.
 */
public final class Permission {

    private Permission() {
    }

    public static final class Group {

        /** 存储权限 */
        public static final String[] STORAGE = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};

        private Group() {
        }
    }
}
