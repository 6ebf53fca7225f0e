// Host stand-in.
package com.mojang.blaze3d.platform;

import org.lwjgl.sdl.SDLError;
import org.lwjgl.sdl.SDLHints;
import org.lwjgl.sdl.SDLInit;
import org.lwjgl.sdl.SDLVideo;

/** A real SDL window, hidden and on the dummy video driver, so it needs no display. */
public final class Window {
    private final long handle;

    public Window(int width, int height) {
        SDLHints.SDL_SetHint(SDLHints.SDL_HINT_VIDEO_DRIVER, "dummy");
        if (!SDLInit.SDL_Init(SDLInit.SDL_INIT_VIDEO)) throw new IllegalStateException(SDLError.SDL_GetError());
        handle = SDLVideo.SDL_CreateWindow("Game", width, height, SDLVideo.SDL_WINDOW_HIDDEN);
    }

    public long handle() { return handle; }
}
