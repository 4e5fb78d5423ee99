// Stand-in for the cc.runa.rsupport library (not served here): marker for the views presenters talk to.
package cc.runa.rsupport.frame;

public interface BaseView {
}
