/*
 * Builds one self-contained HTML page that lists a call log. build drives the whole process. It
 * writes the head from getPagTitle and getStylePage, which also defines hidden SVG symbols, then
 * the summary block from getHeader, then one card per call from getRegisto. Along the way it
 * reports progress to an optional OnProgressListener. Each card points at a symbol by the id "ct"
 * + callType, and the CALL_ITEM constants name both CSS classes and card attributes, so these
 * parts must stay in step.
 */
package pt.lanretra.call_log_clear.utils.export.html;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.List;

import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.entities.Call;
import pt.lanretra.call_log_clear.utils.phone_calls.OnProgressListener;
import pt.lanretra.droidcomps.utils.StringUtils;

public class ExportHtml {

    /**
     * These short names serve both as CSS class names and as HTML attribute names on each card.
     * The stylesheet styles only CALL_ITEM; the others tag labels so that the raw values travel
     * with the page.
     */
    public static String CALL_ITEM = "ci";
    public static String CALL_ITEM_PHONE = "n";
    public static String CALL_ITEM_TIME = "h";
    public static String CALL_ITEM_ID = "i";
    public static String CALL_ITEM_TYPE = "t";
    public static String CALL_ITEM_DURATION = "d";


    /**
     * Shape markup drawn in the 512x512 viewBox that buildSvg sets. It is registered under the ids
     * "ct1", "ct2", "ct3", "ct5" and "ct6", which getRegisto references as "ct" + callType.
     */
    final String pathCallIncomming = "<polyline fill='#010202' points='108.746,134.191 134.33,108.609 392.188,366.468 443.254,315.409 443.252,443.392 315.254,443.392 366.33,392.325'/>";
    final String pathMissedCall = "<path fill='#010202' d='M443.253,139.714H315.254l51.076,51.067L228.968,328.143L87.11,186.285l-25.857,25.858l154.785,154.785c3.572,3.571,8.25,5.357,12.929,5.357s9.357-1.786,12.929-5.357l150.29-150.29l51.067,51.057C443.253,267.697,443.253,139.714,443.253,139.714L443.253,139.714z'/>\n";
    final String pathCallOut = "<polyline fill='#010202' points='108.746,418.809 134.33,444.391 392.188,186.532 443.254,237.591 443.252,109.608 315.254,109.608 366.33,160.675'/>";
    final String pathRejectedCall = "<path fill='#010202' d='M252.254,108.609c-79.253,0-143.5,64.247-143.5,143.5c0,79.254,64.247,143.5,143.5,143.5c79.254,0,143.5-64.246,143.5-143.5C395.754,172.856,331.508,108.609,252.254,108.609z M130.864,252.109c0-67.042,54.348-121.39,121.39-121.39c30.034,0,57.516,10.913,78.709,28.982L159.848,330.819C141.777,309.626,130.864,282.144,130.864,252.109z M252.254,373.499c-25.579,0-49.305-7.919-68.875-21.428l168.712-169.018\tc13.586,19.604,21.553,43.398,21.553,69.056C373.644,319.151,319.296,373.499,252.254,373.499z'/>\n";
    final String pathBlockedCall = "<polyline fill='#010202' points='108.746,134.191 134.33,108.609 392.188,366.468 443.254,315.409 443.252,443.392 315.254,443.392 366.33,392.325'/>" +
            "<path fill='#010202' d='M252.254,108.609c-79.253,0-143.5,64.247-143.5,143.5c0,79.254,64.247,143.5,143.5,143.5c79.254,0,143.5-64.246,143.5-143.5C395.754,172.856,331.508,108.609,252.254,108.609z M130.864,252.109c0-67.042,54.348-121.39,121.39-121.39c30.034,0,57.516,10.913,78.709,28.982L159.848,330.819C141.777,309.626,130.864,282.144,130.864,252.109z M252.254,373.499c-25.579,0-49.305-7.919-68.875-21.428l168.712-169.018\tc13.586,19.604,21.553,43.398,21.553,69.056C373.644,319.151,319.296,373.499,252.254,373.499z'/>\n";


    /**
     * build reads this list from the last index down to 0. getHeader takes index 0 and the last
     * index as the two ends of the date range.
     */
    private List<Call> callList;
    private Context context;

    /**
     * The caller supplies this count of distinct contacts. A value of 1 adds the contact's text to
     * the title, and a value above 1 adds a plural count; null or 0 adds neither.
     */
    private Integer contactCount;

    /**
     * This listener is optional, and build checks it for null before each callback.
     */
    OnProgressListener progressListner;

    public void setOnProgressListener(OnProgressListener progressListner) {
        this.progressListner = progressListner;
    }

    public ExportHtml(Context context, List<Call> callList, Integer contactCount) {
        this.context = context;
        this.callList = callList;
        this.contactCount = contactCount;
    }

    /**
     * Returns null when the list is null or empty, and then no listener callback fires. Otherwise
     * the listener gets onStart with the list size, one onStep per call, and onFinish once the
     * string is complete. For example, three calls give onStart(3), three onStep calls, then
     * onFinish.
     */
    public String build() {

        if (callList == null || callList.size() == 0)
            return null;

        if (progressListner != null){
            progressListner.onStart(callList.size());
        }

        String ret = " <hTML>\n <hEAD>\n <TITLE>" + getPagTitle() + "</TITLE>\n " + getStylePage() + " </HEAD>\n <BODY>\n";

        ret += getHeader();

        // The loop runs downward, so the list's last element becomes the first card on the page.
        for (int i = callList.size()-1; i >=0 ; i--) {
            ret += getRegisto(callList.get(i));

            if (progressListner != null){
                progressListner.onStep();
            }
        }

        ret += "</BODY>\n</HTML>\n";

        if (progressListner != null){
            progressListner.onFinish();
        }

        return ret;
    }


    private String getPagTitle() {
        return context.getString(R.string.app_name) + " - ";
    }

    /**
     * Besides the CSS, whose colours come from resources through getColorString, this writes the
     * invisible symbol definitions that each card's icon refers to. The ids here must match "ct" +
     * callType in getRegisto.
     */
    private String getStylePage() {
        return "<link href=\"https://fonts.googleapis.com/css?family=Montserrat&display=swap\" rel=\"stylesheet\">\n" +
                "<style>\n" +
                "   body{background-color: " + getColorString(R.color.branco) + "; font-family: 'Montserrat', sans-serif;}\n" +
                "   h1  { margin-block-start:0.2em !important; margin-block-end: 0.2em !important; color:" + getColorString(R.color.colorPrimary) + "}\n" +
                "   h2  { margin-block-start:0.2em !important; margin-block-end: 0.2em !important; color:" + getColorString(R.color.colorAccent) + "}\n" +
                "   h3  { margin-block-start:0.5em !important; margin-block-end: 0.2em !important;}\n" +
                "   h4  { margin-block-start:0.2em !important; margin-block-end: 0.2em !important;}\n" +
                "   .head {" +
                "       background-color: " + getColorString(R.color.branco) + ";\n" +
                "       color: " + getColorString(R.color.colorPrimary) + ";\n" +
                "       padding: 15;\n" +
                "   }\n" +
                "   ." + CALL_ITEM + " {" +
                "       background-color: " + getColorString(R.color.branco) + ";\n" +
                "       color: " + getColorString(R.color.colorPrimary) + ";\n" +
                "       padding: 15;\n" +
                "       margin: 15;\n" +
                "       border: 2px solid " + getColorString(R.color.colorPrimary)  + ";\n" +
                "       border-radius: 5px;\n" +
                "   }\n" +
                "   .cs {" +
                "       font-size: small;" +
                "       color:" + getColorString(R.color.colorAccent) + ";" +
                "   }\n" +
                "   svg {\n" +
                "       float: right;\n" +
                "   }" +
                "</style>" +
                "<meta charset=\"UTF-8\">" +
                buildSvg("ct1", pathCallIncomming) +
                buildSvg("ct2", pathCallOut) +
                buildSvg("ct3", pathMissedCall) +
                buildSvg("ct5", pathRejectedCall) +
                buildSvg("ct6", pathBlockedCall);
    }

    /**
     * This method needs a non-empty list, which build checks before calling it. The first and last
     * calls give the two ends of the date interval shown under the count.
     */
    private String getHeader() {

        //First
        String fCallDateTime = StringUtils.formatDateTime(callList.get(0).callDayTime.getTime());
        //Last
        String lCallDateTime = StringUtils.formatDateTime(callList.get(callList.size() - 1).callDayTime.getTime());

        String dateIntervall = context.getString(R.string.registos_de_a, fCallDateTime, lCallDateTime);

        String txtTitle = getString(R.string.title_hitorico);

        // When there is exactly one contact, the first call's text stands for all calls. It is
        // HTML-encoded because it comes from the call log.
        if (contactCount != null && contactCount == 1)
            txtTitle += ' ' + "- " + escape(callList.get(0).getExistentText());


        // The count text starts with the number and the closing bold tag, because the return
        // statement writes the opening <b>. For example, 12 calls give "12</b> " followed by the
        // registos string.
        String countTxt = callList.size() + "</b> " + getString(R.string.registos);

        // The plural form is chosen by the count and the count is formatted into it, so
        // contactCount 4 gives the resource's form for 4.
        if (contactCount != null && contactCount > 1)
            countTxt += " (" + context.getResources().getQuantityString(R.plurals.xContacts, contactCount, contactCount) + ")";

        return "<div class='head' >\n" +
                "<h1>" + txtTitle + "</H1>\n" +
                "<b>" + countTxt + "</br>\n" +
                dateIntervall + "\n" +
                "</div>\n";

    }

    /**
     * Builds one card: an icon from the matching symbol, the contact name or a fallback string,
     * the number, the formatted time and the duration. The labels keep raw values in attributes
     * next to their readable forms: h holds the call time in epoch milliseconds and d holds the
     * unformatted duration.
     */
    private String getRegisto(Call call) {
        String ret = "<div class='" + CALL_ITEM + "' " + CALL_ITEM_TYPE + "='" + call.callType + "'>\n";

        // This refers to the symbol ids registered in getStylePage; for example, callType 3 uses
        // "ct3".
        ret += useSvg("ct" + call.callType);

        ret += "<h2>" + (call.contactName != null ? escape(call.contactName) : getString(R.string.reg_sem_contacto)) + "</H2>\n";

        ret += "<b>" + buildLabel(CALL_ITEM_PHONE, escape(call.phoneNumber)) + "</b></br >\n ";

        ret += buildLabel(StringUtils.formatDateTime(call.callDayTime.getTime()), CALL_ITEM_TIME, "" + call.callDayTime.getTime());

        ret += "<span class='cs'>" +
                "Duration: " + buildLabel("" + getDuration(call.callDuration), CALL_ITEM_DURATION, "" + call.callDuration);

        ret += "</span></br>\n";

        ret += "</div>\n";
        return ret;
    }

    /**
     * Formats seconds as hours, minutes and seconds, dropping leading zero units but always
     * keeping seconds. For 3725, hs is 1, 125 / 60 gives 2 minutes and 3725 % 60 gives 5, so the
     * result is "1h2m5s". 125 gives "2m5s", 45 gives "45s" and 0 gives "0s". Once hours appear,
     * minutes appear too, so 3605 gives "1h0m5s".
     */
    private String getDuration(long time) {

        String ret = "";
        long hs = time / 3600;

        if (hs > 0) {
            ret += hs + "h";
            ret += (time % 3600) / 60 + "m";
        } else {
            long min = (time % 3600) / 60;
            if (min > 0)
                ret += (time % 3600) / 60 + "m";
        }
        ret += (time % 60) + "s";

        return ret;
    }

    private String getColorString(int id){
        int resColor = ContextCompat.getColor(context, id);
        // The mask drops the alpha byte and %06x pads to six digits. So 0xFF3F51B5 becomes
        // "#3f51b5" and 0xFF0000FF becomes "#0000ff".
        return String.format("#%06x", resColor & 0x00ffffff);
    }

    private String getString(int id) {
        return context.getString(id);
    }

    // HTML-encodes text taken from the call log; null is passed through unchanged
    private String escape(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * This form writes only a class, with no data attribute.
     */
    private String buildLabel(String className, String value) {
        return "<label class='" + className + "'>" + value + "</label>\n";
    }

    /**
     * Writes the class and an attribute of the same name that holds tag. For example, ("1m5s",
     * "d", "65") gives <label class='d' d='65'>1m5s</label>.
     */
    private String buildLabel(String value, String className, String tag) {
        return "<label class='" + className + "' " + className + "='" + tag + "'>" + value + "</label>\n";
    }

    private String useSvg(String id){
       return useSvg( id, 50);
    }

    /**
     * Draws a dimen-by-dimen box that reuses a symbol by reference. The symbol's 512-unit viewBox
     * scales the drawing to fit the box, and the stylesheet floats every svg to the right.
     */
    private String useSvg(String id, int dimen){
        return "<svg width='" + dimen + "' height='" + dimen + "' >\n" +
                "    <use href='#" + id + "' />\n" +
                "</svg>\n";
    }

    /**
     * display:none hides the holding svg, while the symbol stays available to <use> references
     * elsewhere in the page.
     */
    private String buildSvg(String id, String value){
        return "<svg style='display: none'><symbol id='" + id + "' viewBox='0 0 512 512' >" +value + "</symbol></svg>\n";
    }
}
