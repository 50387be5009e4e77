package szacs.com.common.base;

/**
 * Marker for the models a presenter talks to.
 */
public interface BaseModel {
}
