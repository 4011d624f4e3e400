/*
 * Standalone main that has OrmLiteConfigUtil write the ormlite_config.txt table config, which
 * DatabaseHelper loads as R.raw.ormlite_config.
 */
package com.ixdelio.esensesfas.Database;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {



    public static void main(String[] args) throws SQLException, IOException {
        writeConfigFile("ormlite_config.txt");
    }

}
