// Stand-in for the native 3D map engine: a plain replacement written from this app's calls (no rendering).
package com.talmevo.tdom;

import com.talmevo.tdom.data.floatVec3;

/** What the engine reports to its host, always on the main thread. */
public interface TDOMCallback {
    void onSingleTap(float x, float y);

    void onDoubleTap(float x, float y);

    void onTransform(float dx, float dy, float scale, float rotationAngle, int touchCount);

    void didLoadEngine();

    void sceneWillRender();

    void didFinishLayout();

    void didFocusCameraPosition(String controllerPath, floatVec3 rotation, float fov, floatVec3 position, floatVec3 targetPosition);

    void didLoadModelController(String controllerPath, String modelPath);

    void didSelectController(String controllerPath, String selectedBooth);

    /** position: x, y in -1..1 (y up), z &lt; 0 when hidden; min is the label's scale, max its alpha. */
    void updateLabelPosition(Object label, floatVec3 position, float min, float max);

    void selectedControllerFinishedAnimation(String controllerPath, int groupCount);

    void visibleControllerFinishedAnimation(String controllerPath, int groupCount);

    void fadedControllerFinishedAnimation(String controllerPath, int groupCount);

    void hiddenControllerFinishedAnimation(String controllerPath, int groupCount);
}
