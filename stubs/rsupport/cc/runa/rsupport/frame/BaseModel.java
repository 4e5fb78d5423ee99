// Stand-in for the cc.runa.rsupport library (not served here): marker for the presenters' request sides.
package cc.runa.rsupport.frame;

public interface BaseModel {
}
