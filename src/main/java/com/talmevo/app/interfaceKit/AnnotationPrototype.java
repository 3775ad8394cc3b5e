package com.talmevo.app.interfaceKit;

/**
 * Prototype of the annotation views of a map. Nothing builds annotations yet, so it has no
 * settings.
 */
public class AnnotationPrototype implements DeepCopyable<AnnotationPrototype> {

    @Override
    public AnnotationPrototype deepCopy() {
        return new AnnotationPrototype();
    }
}
