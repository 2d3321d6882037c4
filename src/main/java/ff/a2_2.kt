package ff

typealias a2_2 = app.flags.a2_2
