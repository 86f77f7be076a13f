package descriptors

/** A constructor of a class. */
interface ClassConstructorDescriptor
