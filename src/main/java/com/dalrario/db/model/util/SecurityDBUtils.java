package com.dalrario.db.model.util;

import com.dalrario.db.model.BaseModel;

/**
 * Password checks and changes on the sti_users table.
 */
public class SecurityDBUtils {

    /**
     * True when currentPassword is the user's stored password.
     */
    public static boolean checkExistingPassword(int userId, String currentPassword, String newPassword) {
        // The user matches only when both the id and the password match.
        return !BaseModel.query("select id from sti_users where id = ? and password = ?", userId, currentPassword).isEmpty();
    }

    public static boolean changePassword(int userId, String oldPassword, String newPassword) {
        // True only when exactly one row changed, so a wrong old password gives false.
        return BaseModel.execute("update sti_users set password = ? where id = ? and password = ?", newPassword, userId, oldPassword) == 1;
    }
}
