// Stand-in for the game engine's vertex buffer manager, which shapes are built with; nothing is
// drawn here, so it holds nothing.
package org.andengine.opengl;

public class VertexBufferObjectManager {
}
