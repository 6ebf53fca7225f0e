// Host stand-in.
package net.minecraft.client;

public class Options {
    public boolean onboardAccessibility = true;
    public boolean pauseOnLostFocus = true;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public void setCameraType(CameraType cameraType) { this.cameraType = cameraType; }
}
