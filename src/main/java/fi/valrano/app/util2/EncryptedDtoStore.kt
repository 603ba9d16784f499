package fi.valrano.app.util2

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.tozny.crypto.android.AesCbcWithIntegrity
import fi.valrano.app.TextDefaults
import java.io.FileNotFoundException
import kotlin.random.Random

/**
 * Keeps one encrypted DTO in a private app file. The salt, IV, MAC and ciphertext length live only
 * in memory and in the saved Bundle, so the file can't be decrypted without them.
 */
class EncryptedDtoStore(
    private val context: Context,
    private val fileName: String,
    private val mainHandler: Handler
) : BundleStateListener {
    constructor (context: Context, fileName: String) : this(
        context, fileName, android.os.Handler(
            Looper.getMainLooper()
        )
    )
    private val logger by lazy { AppLogger.createLoggerForObject(this) }

    private lateinit var storedDTOMac: ByteArray
    private lateinit var storedDTOSalt: ByteArray
    private lateinit var storedDTOIv: ByteArray
    /**
     * Zero means nothing is stored or it was already consumed, and readAsync then answers null.
     */
    private var storedDtoLength: Int = 0

    fun <T> readAsync(clazz: java.lang.Class<T>, resultCallback: ResultCallback<T>) : WorkerHandle? {
        if (storedDtoLength <= 0) Assert.fail("Class state is not restored")

        // A salt of any other size, such as the empty one left by resetState, cannot be the one
        // used for writing.
        return if (storedDtoLength == 0 || storedDTOSalt.size != SALT_SIZE) {
            // The result is posted rather than called directly, so the callback always runs on the
            // handler's thread, even on this early exit.
            mainHandler.post {
                resultCallback.onResult(null)
            }
            null
        } else {
            // Create a local copy of class fields to make lambda shorter.
            val myLength = storedDtoLength
            val myIv = storedDTOIv
            val myMac = storedDTOMac
            Thread {
                synchronized(this@EncryptedDtoStore) {
                    decryptStoredDto(resultCallback, myLength, myIv, myMac, clazz)
                }
            }.also { it.start() }.run { WorkerHandle(this) }
        }
    }

    fun deleteAsync(completion: (() -> Unit)?): WorkerHandle {
        // Metadata is cleared before the thread starts, so a readAsync issued right after returns
        // null without touching the file.
        resetState()
        return Thread {
            deleteStoredFile(completion)
        }.also { it.start() }.run { WorkerHandle(this) }
    }

    fun writeAsync(dto: Any, completion: () -> Unit): WorkerHandle {
        return Thread {
            synchronized(this@EncryptedDtoStore) {
                encryptStoredDto(dto, completion)
            }
        }.also { it.start() }.run { WorkerHandle(this) }
    }

    private fun <T> decryptStoredDto(
        resultCallback: ResultCallback<T>,
        myLength: Int,
        myIv: ByteArray,
        myMac: ByteArray,
        clazz: java.lang.Class<T>
    ) {
        // If the try fails, it means the file isn't there
        val inputStream = try {
            context.openFileInput(fileName)
        } catch (ignore: FileNotFoundException) {
            // the file has been wiped, which is valid state when using this store
            mainHandler.post {
                resultCallback.onResult(null)
            }
            return
        }
        // Any header, read, MAC or JSON failure becomes a null result instead of escaping the
        // worker thread.
        val decoded = runCatching {
            // Extract key
            val encryptionKey = AesCbcWithIntegrity.generateKeyFromPassword(SECRET_PASSWORD, storedDTOSalt)
            // Read header from file
            val header = fileHeader();
            val headerFromFile = ByteArray(header.size)
            inputStream.read(headerFromFile)

            // Check for header match, raise an exception if it doesn't match
            if (!headerFromFile.contentEquals(header)) {
                // The caller will determine the error reason
                // when calling delegate with null
                throw IllegalStateException()
            }

            // Header matches, read stored bytes from file with length
            val encryptedData  = ByteArray(myLength)
            // Reads as many bytes as the ciphertext length recorded at write time, because the
            // file is the header followed by the ciphertext.
            inputStream.read(encryptedData)

            // Attempt to decrypt data
            val cryptoMessage = AesCbcWithIntegrity.CipherTextIvMac(
                encryptedData, myIv, myMac
            )
            val bytes = AesCbcWithIntegrity.decrypt(cryptoMessage, encryptionKey)
            // Decode the decrypted JSON
            val string = String(bytes, TextDefaults.UTF_8)
            val gson = Gson()
            gson.fromJson(string, clazz)
        }

        // Close the input stream and reset state whether or not reading succeeded
        inputStream.close()
        // Reading is one-shot: the metadata is cleared and the file deleted whether decoding
        // worked or not, unless a newer write has replaced them meanwhile.
        val stillCurrent = storedDTOIv === myIv
        if (stillCurrent) resetState()

        decoded.onSuccess { result ->
            // Delete file and pass the decoded result to delegate
            if (stillCurrent) context.deleteFile(fileName)

            mainHandler.post {
                resultCallback.onResult(result)
            }

        }.onFailure { _ ->
            // On failure, delete the file and return null to caller
            if (stillCurrent) context.deleteFile(fileName)
            mainHandler.post {
                resultCallback.onResult(null)
            }
        }
    }

    /**
     * Runs on a worker thread, and the metadata fields are only complete once completion has been
     * posted.
     */
    private fun encryptStoredDto(dto: Any, completion: () -> Unit) {
        val outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
        val gson = Gson()
        // Convert to string, and then to byte array
        val jsonString = gson.toJson(dto)
        val jsonData = jsonString.toByteArray(TextDefaults.UTF_8)
        // Derive key from a fresh random salt
        val salt = Random.nextBytes(SALT_SIZE)
        storedDTOSalt = salt
        val key = AesCbcWithIntegrity.generateKeyFromPassword(SECRET_PASSWORD, storedDTOSalt)
        // Encrypt data
        val message = AesCbcWithIntegrity.encrypt(jsonData, key)
        storedDTOMac = message.mac
        storedDTOIv = message.iv
        // Write header and encrypted data to output stream
        val header = fileHeader()
        outputStream.write(header)
        outputStream.write(message.cipherText)
        outputStream.close()
        // The length is set last, so a nonzero length implies the salt, MAC and IV are already
        // assigned.
        storedDtoLength = message.cipherText.size
        mainHandler.post {
            completion.invoke()
        }
    }

    private fun deleteStoredFile(completion: (() -> Unit)?) {
        context.deleteFile(fileName)
        completion?.let {
            mainHandler.post { completion.invoke() }
        }
    }

    /**
     * The four values are taken as a set: if the length key exists, the other three must too, or
     * the !! throws.
     */
    override fun restoreState(inState: Bundle) {
        if (inState.containsKey(MAP_KEY_LENGTH)) {
            storedDtoLength = inState.getInt(MAP_KEY_LENGTH)
            storedDTOSalt = inState.getByteArray(MAP_KEY_SALT)!!
            storedDTOMac = inState.getByteArray(MAP_KEY_MAC)!!
            storedDTOIv = inState.getByteArray(MAP_KEY_IV)!!
        }
    }

    override fun saveState(outState: Bundle) {
        // With nothing stored, no keys are written, and readAsync's zero-length check then
        // short-circuits before the unset arrays are read.
        if (storedDtoLength > 0) {
            outState.putInt(MAP_KEY_LENGTH, storedDtoLength)
            outState.putByteArray(MAP_KEY_SALT, storedDTOSalt)
            outState.putByteArray(MAP_KEY_MAC, storedDTOMac)
            outState.putByteArray(MAP_KEY_IV, storedDTOIv)
        }
    }

    private fun resetState() {
        storedDtoLength = 0
        storedDTOMac = ByteArray(0)
        storedDTOSalt = ByteArray(0)
        storedDTOIv = ByteArray(0)
    }

    /**
     * This fixed 3-byte marker prefixes every file, and a mismatch makes the read return null.
     */
    private fun fileHeader(): ByteArray {
        return byteArrayOf(0, 28, 207.toByte())
    }

    companion object {
        // Password from which the encryption key is derived
        private const val SECRET_PASSWORD = "PLACEHOLDER_DTO_STORE_PASSWORD"
        /**
         * Salt length in bytes; readAsync rejects any salt of a different size.
         */
        private const val SALT_SIZE = 32
        // Key-value stored into object state
        private const val MAP_KEY_LENGTH = "dtsLen"
        private const val MAP_KEY_SALT = "dtsSalt"
        private const val MAP_KEY_MAC = "dtsMac"
        private const val MAP_KEY_IV = "dtsIV"
    }

    fun interface ResultCallback<T> {
        fun onResult(result: T?)
    }

    class WorkerHandle(val thread: Thread)
}
