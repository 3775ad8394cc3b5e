// Stand-in for the native 3D map engine: a plain replacement written from this app's calls (no rendering).
package com.talmevo.tdom;

import com.talmevo.tdom.data.TDOMControllerType;
import com.talmevo.tdom.data.TDOMHighlightState;
import com.talmevo.tdom.data.TDOMMeshType;
import com.talmevo.tdom.data.floatVec2;
import com.talmevo.tdom.data.floatVec3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The engine's scene as the host describes it. Controllers: the root "ContentStage", whose children
 * are the maps (see TDOMView) and those learnt from content paths "&lt;map&gt;#&lt;id&gt;"; a map's
 * children are its content. A selection calls back didSelectController,
 * selectedControllerFinishedAnimation, visibleControllerFinishedAnimation for each child, then a
 * label pass and didFinishLayout; groupCount is the number of highlighted paths under a controller.
 */
public class TDOMJNI {
    public static final String ROOT = "ContentStage";

    public static class Content {
        public final floatVec3 position;
        public final String polygon;
        public final TDOMMeshType meshType;
        public final TDOMControllerType controllerType;
        public final String argb;

        Content(floatVec3 position, String polygon, TDOMMeshType meshType, TDOMControllerType controllerType, String argb) {
            this.position = position;
            this.polygon = polygon;
            this.meshType = meshType;
            this.controllerType = controllerType;
            this.argb = argb;
        }
    }

    /** Content (booths) by path, in creation order. */
    public final Map<String, Content> content = new LinkedHashMap<>();
    public final Map<String, TDOMHighlightState> highlights = new LinkedHashMap<>();
    /** Registered labels by controller path. */
    public final Map<String, Object> labels = new LinkedHashMap<>();
    /** Map controllers, in scene order. */
    public final Set<String> maps = new LinkedHashSet<>();
    public String selectedController;
    public boolean twoDMode;
    public int introCalls;
    public int defaultStateCalls;
    public floatVec2 lastTap;
    public String shiftedLabel;
    public floatVec2 shiftedLabelTarget;
    private final TDOMView view;

    TDOMJNI(TDOMView view) {
        this.view = view;
    }

    public void createBooth(String path, floatVec3 normPos, String polygon, TDOMMeshType meshType, TDOMControllerType type, String argb) {
        if (path == null) return;
        content.put(path, new Content(normPos, polygon, meshType, type, argb));
        learn(path);
    }

    public void createContent(String path, floatVec3 normPos, TDOMMeshType meshType, TDOMControllerType type) {
        createBooth(path, normPos, null, meshType, type, null);
    }

    public void setHighlightStateOnContentWithPath(String path, TDOMHighlightState state) {
        if (state == null) highlights.remove(path);
        else highlights.put(path, state);
    }

    public void unHighlightAllContent() {
        highlights.clear();
    }

    public void registerLabel(String controllerPath, Object label) {
        labels.put(controllerPath, label);
    }

    public void unregisterAllLabels() {
        labels.clear();
    }

    public void startIntroAnimation() {
        introCalls++;
        select(ROOT);
    }

    public void setDefaultState(boolean animated) {
        defaultStateCalls++;
        select(ROOT);
    }

    public void selectControllerWithPath(String path, boolean animated) {
        select(path);
    }

    /** Selects the map holding all highlighted content, else the root. */
    public void selectLowestControllerContainingHighlightedContent() {
        Set<String> m = new LinkedHashSet<>();
        for (String h : highlights.keySet()) m.add(h.split("#")[0]);
        select(m.size() == 1 ? m.iterator().next() : ROOT);
    }

    public void setTwoDMode(boolean twoD, boolean animated) {
        twoDMode = twoD;
    }

    public void shiftLabelOnControllerToScreenPoint(String controllerPath, floatVec2 ndc) {
        shiftedLabel = controllerPath;
        shiftedLabelTarget = ndc;
    }

    public void onSingleTap(float x, float y) {
        lastTap = new floatVec2(x, y);
    }

    public void onDoubleTap(float x, float y) {
    }

    public void onTransform(float dx, float dy, float scale, float rotationAngle, int touchCount) {
    }

    private void learn(String path) {
        String map = path.split("#")[0];
        if (!map.isEmpty() && !ROOT.equals(map)) maps.add(map);
    }

    private void select(String path) {
        if (path == null) return;
        learn(path);
        selectedController = path;
        view.later(() -> {
            TDOMCallback cb = view.callback;
            cb.didSelectController(path, "");
            cb.selectedControllerFinishedAnimation(path, groupCount(path));
            List<String> children = new ArrayList<>();
            if (ROOT.equals(path)) children.addAll(maps);
            else for (String p : content.keySet()) if (p.startsWith(path + "#")) children.add(p);
            for (String child : children) cb.visibleControllerFinishedAnimation(child, groupCount(child));
            view.requestFrame();
        });
    }

    private int groupCount(String path) {
        int n = 0;
        for (String h : highlights.keySet()) if (ROOT.equals(path) || h.equals(path) || h.startsWith(path + "#")) n++;
        return n;
    }

    /** One label pass: content at its position (x, y in -1..1, y up), maps side by side. */
    void frame() {
        List<String> mapList = new ArrayList<>(maps);
        for (Map.Entry<String, Object> e : new ArrayList<>(labels.entrySet())) {
            Content c = content.get(e.getKey());
            int i = mapList.indexOf(e.getKey());
            floatVec3 pos = c != null && c.position != null ? new floatVec3(c.position.x, c.position.y, 1)
                    : i >= 0 ? new floatVec3(-1 + (2 * i + 1f) / mapList.size(), 0, 1) : new floatVec3(0, 0, -1);
            view.callback.updateLabelPosition(e.getValue(), pos, 1f, 1f);
        }
        view.callback.didFinishLayout();
    }
}
