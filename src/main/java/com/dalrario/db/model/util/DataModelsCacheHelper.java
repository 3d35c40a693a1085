package com.dalrario.db.model.util;

import com.dalrario.db.model.BaseModel;

import java.util.List;

/**
 * Looks up the modules of the sti_modules table.
 */
public class DataModelsCacheHelper {

    /**
     * Returns 0 when no module has that name.
     */
    public static int getModuleId(String name) {
        List ids = BaseModel.query("select id from sti_modules where name = ?", name);
        // Cast to Number because the column's Java type comes from the database. When several
        // modules share the name, the first row wins.
        return ids.isEmpty() ? 0 : ((Number) ids.get(0)).intValue();
    }

    public static String getModelUrl(Long id) {
        List urls = BaseModel.query("select url from sti_modules where id = ?", id);
        // Null when no module has that id.
        return urls.isEmpty() ? null : (String) urls.get(0);
    }
}
