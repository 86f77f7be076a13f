package descriptors

/** The modality of a member. */
enum class Modality { OPEN }
