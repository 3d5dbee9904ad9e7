package app.savings

/** One header cell of the goal screens: an upper-case heading over its value ("GOAL" / "12%"). */
class GoalHeader(val heading: String?, val value: String?)
