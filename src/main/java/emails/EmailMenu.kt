package emails

/** The menu of a mail; its actions come with the mail screen. */
class EmailMenu {
    enum class Action
}
