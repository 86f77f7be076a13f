package fd

/** The modality of a member. */
enum class w_2 { OPEN }
