/*
 * Produces an HTML information page styled from the app's colour resources. getGeneralInfo builds
 * the head from getPagTitle and getStylePage. The private helpers build blocks from typed
 * elements: getHeader and getContent wrap a title and a run of elements in the chd-i and clc-i
 * boxes that the stylesheet defines. iterateElements turns each element into markup according to
 * its subclass.
 */
package pt.lanretra.call_log_clear.utils.export.html;

import android.content.Context;

import androidx.core.content.ContextCompat;

import pt.lanretra.call_log_clear.R;

public class InfoHtmlHelper {

    private Context context;

    public InfoHtmlHelper(Context context){
        this.context = context;
    }

    /**
     * These are inner, non-static classes, so each instance needs an enclosing InfoHtmlHelper. The
     * subclass chosen decides how iterateElements renders the content.
     */
    public abstract class Element{
        private String content;
        public Element(String content){
            this.content = content;
        }

        public String getContent(){
            return content;
        }

        public void setContent(String content){
            this.content = content;
        }
    }

    public class TextElement extends Element{
        public TextElement(String content){
            super(content);
        }
    }

    /**
     * iterateElements uses this content as the img src.
     */
    public class ImageElement extends Element{
        public ImageElement(String content){
            super(content);
        }
    }

    /**
     * The body is opened and closed with nothing between, so the page carries only its title and
     * styles.
     */
    public String getGeneralInfo() {
        String ret = " <hTML>\n <hEAD>\n <TITLE>" + getPagTitle() + "</TITLE>\n " + getStylePage() + " </HEAD>\n <BODY>\n";

        ret += "</BODY>\n</HTML>\n";
        return ret;
    }


    private String getPagTitle() {
        return getString(R.string.app_name) + " : ";
    }

    private String getStylePage() {
        return "<link href=\"https://fonts.googleapis.com/css?family=Montserrat&display=swap\" rel=\"stylesheet\">\n" +
                "<style>\n" +
                "   body{background-color: " + getColorString(R.color.colorPrimary) + "; font-family: 'Montserrat', sans-serif;}\n" +
                "   h1  { margin-block-start:0.2em !important; margin-block-end: 0.2em !important; color:" + getColorString(R.color.branco) + "}\n" +
                "   h2  { margin-block-start:0.2em !important; margin-block-end: 0.2em !important; color:" + getColorString(R.color.colorAccent) + "}\n" +
                "   h3  { margin-block-start:0.5em !important; margin-block-end: 0.2em !important;}\n" +
                "   h4  { margin-block-start:0.2em !important; margin-block-end: 0.2em !important;}\n" +
                "   img { padding-top:15; padding-bottom:15 }\n" +
                "   .chd-i {" +
                "       background-color: " + getColorString(R.color.colorPrimary) + ";\n" +
                "       color: " + getColorString(R.color.branco) + ";\n" +
                "       padding: 15;\n" +
                "   }\n" +
                "   .clc-i {" +
                "       background-color: " + getColorString(R.color.branco) + ";\n" +
                "       color: " + getColorString(R.color.colorPrimary) + ";\n" +
                "       padding: 15;\n" +
                "       margin: 15;\n" +
                "       border: 2px solid " + getColorString(R.color.colorPrimary)  + ";\n" +
                "       border-radius: 5px;\n" +
                "   }\n" +
                "</style>";
    }

    /**
     * Puts the title in an h1 inside the chd-i panel. The stylesheet gives that panel the primary
     * colour and colours h1 with branco.
     */
    private String getHeader(String title, Element... elements) {
        String ret = "<div class='chd-i' >\n";
        ret += "<h1>" + title + "</H1>\n";
        ret += iterateElements(elements);
        ret += "</div>\n";

        return ret;
    }

    /**
     * Puts the title in an h2 inside the bordered clc-i card, followed by the rendered elements.
     */
    private String getContent(String title, Element... elements) {
        String ret = "<div class='clc-i'>\n";
        ret += "    <h2>" + title + "</H2>\n";
        ret += iterateElements(elements);
        ret += "</div>\n";

        return ret;
    }

    /**
     * Text content goes into a paragraph, and image content becomes a full-width img whose src is
     * the content. Elements of any other Element subclass add nothing, and zero elements give an
     * empty string.
     */
    private String iterateElements(Element... elements){
        String ret = "";
        for (Element element : elements) {
            if (element instanceof TextElement){
                ret += "    <p>" + element.getContent() + " </p>\n";
            } else if (element instanceof ImageElement){
                ret += "    <b> <img src='" + element.getContent() + "' width='100%' > <b> <b>";
            }

        }

        return ret;
    }


    private String getString(int id) {
        return context.getString(id);
    }

    /**
     * The alpha byte is masked off and the RGB part is printed as six zero-padded hex digits, so
     * 0xFF3F51B5 becomes "#3f51b5".
     */
    private String getColorString(int id){
        int resColor = ContextCompat.getColor(context, id);
        return String.format("#%06x", resColor & 0x00ffffff);
    }
}
