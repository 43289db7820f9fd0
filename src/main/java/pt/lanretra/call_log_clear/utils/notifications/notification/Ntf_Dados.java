/*
 * Holds icon resource ids and texts that Notifications reads directly through package-private
 * fields, which only the constructors set.
 */
package pt.lanretra.call_log_clear.utils.notifications.notification;

public final class Ntf_Dados {

    int iconLarg;
    int iconSmall;
    String msg;
    String title;
    String text;


    public Ntf_Dados(int iconLarg, int iconSmall, String msg, String title, String text) {
        this.iconLarg = iconLarg;
        this.iconSmall = iconSmall;
        this.msg = msg;
        this.title = title;
        this.text = text;
    }

    /**
     * This constructor has no separate ticker, so text also becomes msg.
     */
    public Ntf_Dados(int iconLarg, int iconSmall, String title, String text) {
        this.iconLarg = iconLarg;
        this.iconSmall = iconSmall;
        this.msg = text;
        this.title = title;
        this.text = text;
    }
}
