package com.talmevo.app.interfaceKit;

/**
 * Carousel part of a {@link HeaderView}. HeaderView does not render it, so it has no settings yet.
 */
public class CarouselView implements DeepCopyable<CarouselView> {

    @Override
    public CarouselView deepCopy() {
        return new CarouselView();
    }
}
