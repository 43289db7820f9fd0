/*
 * Defines the backup folder names and builds a timestamped backup file name when the caller gives
 * none.
 */
package pt.lanretra.call_log_clear.entities;

import java.util.List;

import pt.lanretra.droidcomps.utils.StringUtils;

public class Constants {

    public static final String DIR_BASE = "_CallLogCleaner_Backup";
    public static final String DIR_CALL_LOGS = DIR_BASE + "/Calls";
    public static final String DIR_SMS_LOGS = DIR_BASE + "/Sms";


    public static final String BASE_NAME_FILE = "";


    /**
     * A null name becomes a timestamp in the yyyyMMddHHmmss pattern. "_all" is added when all is
     * true or the list is null, and "_" plus the item's getExistentText is added when the list
     * holds exactly one call. A non-null name is returned unchanged.
     */
    public static String autoNameFile(String fileName, List<Call> callsList, boolean all) {
        if (fileName == null) {
            String s = BASE_NAME_FILE + StringUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
            fileName = s + ((!all && (callsList != null)) ? "" : "_all");
            fileName = fileName + (callsList != null && callsList.size() == 1 ? "_" + callsList.get(0).getExistentText() : "");
        }
        return fileName;

    }

}
