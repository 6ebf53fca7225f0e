// Host stand-in.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;

public final class BusGroup { public final List<Runnable> registrations = new ArrayList<>(); }
