/*
 * Serializable base for beans, so they can travel as Intent extras.
 */
package tsou.lib.base;

import java.io.Serializable;

public class TsouBean implements Serializable {
}
