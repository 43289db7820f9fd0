/*
 * A class whose only member is a Context field, which no code here sets or reads.
 */
package pt.lanretra.call_log_clear.utils.export.json;

import android.content.Context;

public class ExportJson {

    private Context context;

}
