package de.obnefen.agropartsmobile.database

import de.obnefen.agropartsmobile.AppTest
import de.obnefen.agropartsmobile.database.models.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest : AppTest() {

    @Test
    fun userInfoRoundTripAndMiss() {
        val repository = UserRepository()
        assertNull(repository.getUserByEmail("nobody@example.com"))
        repository.saveUser(UserInfo("id", "a@example.com", "secret1", "DE", "hw", 1, "a@example.com", "TElD", "BASIC"))
        repository.saveUser(UserInfo("id", "b@example.com", "secret2", "AT", "hw", 1, "b@example.com", "TElE", "PREMIUM"))
        val user = repository.getUserByEmail("b@example.com")
        assertEquals("PREMIUM", user.subscriptionMode)
        assertEquals(user.id, repository.getLastLoggedInUser().id)
        user.license = "TkVX"
        repository.updateUser(user)
        assertEquals("TkVX", repository.getUserByEmail("b@example.com").license)
        repository.clearTable()
        assertNull(repository.getUserByEmail("a@example.com"))
    }
}
