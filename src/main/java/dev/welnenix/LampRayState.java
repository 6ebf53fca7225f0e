/*
 * Holds the frame's immutable ray list, which LampRays.extract sets and submit reads.
 */
package dev.welnenix;

import java.util.List;

public interface LampRayState {
List<LampRays.Ray> welnenix$rays();
void welnenix$rays(List<LampRays.Ray> rays);
}
