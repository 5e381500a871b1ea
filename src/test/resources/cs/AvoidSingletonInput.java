/**
 * Two classes, each with a static field of its own type; only the second has a constructor that is
 * not private.
 */
class AvoidSingletonInput {
    private static AvoidSingletonInput instance;

    private AvoidSingletonInput() { }
}

class NotSingleton {
    private static NotSingleton instance;

    private NotSingleton() { }

    NotSingleton(int i) { }
}
