package party.morino.mineauth.core.utils

import kotlinx.serialization.json.Json

// Unknown keys are ignored.
val json = Json { ignoreUnknownKeys = true }
