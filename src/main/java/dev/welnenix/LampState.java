/*
 * Carries lamp flag bits on a render state; LampFeature reads bits 1, 2 and 4.
 */
package dev.welnenix;

public interface LampState {
int welnenix$flags();
void welnenix$flags(int flags);
}
