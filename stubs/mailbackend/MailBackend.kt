// Stand-in for the mail back end: the free-mailbox REST host and the JSON-RPC host, in memory on this machine.
package mailbackend

import com.amazon.device.iap.PurchasingService
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Two HTTP servers on free loopback ports: the free host (`/mailbox`, `/messages`, ...) at [freeUrl]
 * and the RPC host (`POST /rpc/`, and the free host's paths) at [rpcUrl]. Mailboxes, tokens, mails and private domains live
 * in memory; [deliver] puts a mail into a mailbox, [pointMx] stands for a domain's DNS set up.
 */
class MailBackend(val domains: List<String> = listOf("mail.test")) {
    class Attachment(val name: String, val mimeType: String, val bytes: ByteArray)
    class Message(val id: String, val from: String, val to: String, val subject: String, val text: String,
                  val html: String, val time: Long, val attachments: List<Attachment>)
    class Mailbox(val address: String, val token: String) { val messages = ArrayList<Message>() }
    /** A request as the server got it; header names in lower case. */
    class Seen(val method: String, val path: String, val headers: Map<String, List<String>>)
    private class Reply(val code: Int, val body: ByteArray, val type: String = "application/json")
    private class RpcError(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val random = SecureRandom()
    private val loopback = InetAddress.getLoopbackAddress()
    private val byAddress = HashMap<String, Mailbox>()
    private val byToken = HashMap<String, Mailbox>()
    private val privateDomains = HashMap<String, MutableList<String>>()
    private val mxDomains = HashSet<String>()
    val seen = CopyOnWriteArrayList<Seen>()
    private var free: HttpServer? = null
    private var rpc: HttpServer? = null
    private var freePort = 0
    private var rpcPort = 0

    val freeUrl get() = "http://${loopback.hostAddress}:$freePort/"
    val rpcUrl get() = "http://${loopback.hostAddress}:$rpcPort/"

    /** Binds free ports the first time and the same ports again after [stop]; state is kept. */
    fun start(): MailBackend {
        free = serve(freePort, ::free).also { freePort = it.address.port }
        rpc = serve(rpcPort, ::rpc).also { rpcPort = it.address.port }
        return this
    }

    fun stop() {
        free?.stop(0)
        rpc?.stop(0)
        free = null
        rpc = null
    }

    /** Delivers a mail to a mailbox this server holds and returns the mail's id. */
    @Synchronized
    @JvmOverloads
    fun deliver(to: String, from: String, subject: String, text: String, html: String = "",
                attachments: List<Attachment> = emptyList()): String {
        val box = byAddress[to.lowercase()] ?: throw IllegalArgumentException("no mailbox $to")
        val mail = Message(randomName(16), from, box.address, subject, text, html, System.currentTimeMillis(), attachments)
        box.messages.add(mail)
        return mail.id
    }

    /** The domain's MX now points here, so the RPC host accepts it as a private domain. */
    @Synchronized
    fun pointMx(domain: String) {
        mxDomains.add(domain.lowercase())
    }

    private fun serve(port: Int, handle: (HttpExchange) -> Reply): HttpServer =
        HttpServer.create(InetSocketAddress(loopback, port), 0).apply {
            createContext("/") { ex ->
                seen.add(Seen(ex.requestMethod, ex.requestURI.path, ex.requestHeaders.mapKeys { it.key.lowercase() }))
                val reply = try {
                    synchronized(this@MailBackend) { handle(ex) }
                } catch (e: Exception) {
                    reply(500, mapOf("error" to e.toString()))
                }
                ex.responseHeaders.add("Content-Type", reply.type)
                ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
                ex.responseBody.use { it.write(reply.body) }
            }
            start()
        }

    private fun free(ex: HttpExchange): Reply {
        val path = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val get = ex.requestMethod == "GET"
        val token = ex.requestHeaders.getFirst("Authorization")
        // Opening with no token or a refused one gives a new mailbox under a new token.
        if (path == listOf("mailbox") && !get && byToken[token] == null) {
            val domain = domains[random.nextInt(domains.size)]
            return opened(open(randomName(10) + "@" + domain, UUID.randomUUID().toString()))
        }
        val box = byToken[token] ?: return reply(401, mapOf("error" to "unknown token"))
        if (path == listOf("mailbox")) return if (get) reply(200, mapOf("mailbox" to box.address)) else opened(box)
        if (!get || path.isEmpty() || path[0] != "messages") return reply(404, mapOf("error" to "not found"))
        if (path.size == 1) {
            val cursor = query(ex)["after"]
            val after = box.messages.indexOfFirst { it.id == cursor }
            return reply(200, mapOf("mailbox" to box.address, "messages" to box.messages.drop(after + 1).map(::mail)))
        }
        val mail = box.messages.find { it.id == path[1] } ?: return reply(404, mapOf("error" to "no such mail"))
        val attachment = if (path.size == 4 && path[2] == "attachment") path[3].toIntOrNull()?.let { mail.attachments.getOrNull(it - 1) } else null
        return when {
            path.size == 2 -> reply(200, mail(mail))
            path.size == 3 && path[2] == "source" -> Reply(200, source(mail).toByteArray(), "message/rfc822")
            attachment != null -> Reply(200, attachment.bytes, attachment.mimeType)
            else -> reply(404, mapOf("error" to "not found"))
        }
    }

    private fun rpc(ex: HttpExchange): Reply {
        // The mailbox paths are served here too: a premium user's client (RestApiFactory.create) sends them to this host.
        if (ex.requestURI.path.trimEnd('/') != "/rpc") return free(ex)
        if (ex.requestMethod != "POST") return reply(404, mapOf("error" to "not found"))
        val call = gson.fromJson(ex.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject()
        val params = call.getAsJsonObject("params") ?: JsonObject()
        fun arg(name: String) = params.get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty().trim().lowercase()
        return try {
            val result: Any = when (call.get("method")?.takeIf { it.isJsonPrimitive }?.asString) {
                "domains.get" -> mapOf("domainExpireArrayList" to domains.map { mapOf("domain" to it, "type" to "public", "status" to "active") })
                "mailbox.new" -> newMailbox(arg("name"))
                "domain.list" -> mapOf("domains" to held(arg("session")).map(::privateDomain))
                "domain.add" -> mapOf("domain" to addDomain(arg("session"), arg("domain")))
                "domain.delete" -> {
                    if (!held(arg("session")).remove(arg("domain"))) throw RpcError(4040, "no such private domain")
                    emptyMap<String, Any>()
                }
                // A purchase is verified against the (stand-in) store that sold it: its receipt.
                "ad.remove", "ad.removeSubscription" -> {
                    val token = params.get("token")?.takeIf { it.isJsonPrimitive }?.asString
                    if (PurchasingService.receipts.none { it.receiptId == token }) throw RpcError(4022, "purchase not verified")
                    emptyMap<String, Any>()
                }
                else -> throw RpcError(-32601, "method not found")
            }
            reply(200, mapOf("result" to result))
        } catch (e: RpcError) {
            reply(200, mapOf("error" to mapOf("code" to e.code, "message" to e.message)))
        }
    }

    private fun held(session: String): MutableList<String> {
        if (session.isEmpty()) throw RpcError(4010, "session required")
        return privateDomains.getOrPut(session) { ArrayList() }
    }

    private fun addDomain(session: String, domain: String): String {
        val own = held(session)
        if (!DOMAIN.matches(domain)) throw RpcError(4091, "invalid domain")
        if (own.isNotEmpty()) throw RpcError(4037, "one private domain per account")
        if (domain in domains || privateDomains.values.any { domain in it }) throw RpcError(4091, "domain not available")
        if (domain !in mxDomains) throw RpcError(4046, "the domain's MX record does not point here yet")
        own.add(domain)
        return domain
    }

    private fun newMailbox(name: String): Map<String, String> {
        val address = if ('@' in name) name else name + "@" + domains[0]
        val domain = address.substringAfter('@')
        if (domain !in domains && privateDomains.values.none { domain in it }) throw RpcError(4091, "domain not served")
        if (address.substringBefore('@').isEmpty() || address in byAddress) throw RpcError(4090, "address not available")
        open(address, UUID.randomUUID().toString())
        return mapOf("email" to address, "domain" to domain)
    }

    private fun privateDomain(domain: String): Map<String, Any> {
        val boxes = byAddress.values.filter { it.address.endsWith("@$domain") }
        return mapOf("domain" to domain, "mailboxesCount" to boxes.size, "mailsCount" to boxes.sumOf { it.messages.size },
            "status" to "dns_verified")
    }

    private fun open(address: String, token: String) = Mailbox(address, token).also {
        byAddress[address] = it
        byToken[token] = it
    }

    private fun opened(box: Mailbox) = reply(200, mapOf("token" to box.token, "mailbox" to box.address))

    private fun mail(m: Message) = mapOf("mailId" to m.id, "mailFrom" to m.from, "mailSubject" to m.subject,
        "mailTimestamp" to m.time, "preview" to m.text.take(100), "mailTextOnly" to m.text, "mailText" to m.text,
        "mailHtml" to m.html, "attachmentInfo" to m.attachments.mapIndexed { i, a ->
            mapOf("id" to i + 1, "filename" to a.name, "size" to a.bytes.size, "mimeType" to a.mimeType)
        })

    /** The mail as RFC 822 text: one text part, or multipart with the HTML and the attachments. */
    private fun source(m: Message): String {
        val date = DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(m.time).atZone(ZoneOffset.UTC))
        val head = "Message-ID: <${m.id}@${m.to.substringAfter('@')}>\r\nDate: $date\r\nFrom: ${m.from}\r\n" +
            "To: ${m.to}\r\nSubject: ${m.subject}\r\nMIME-Version: 1.0\r\n"
        val text = "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + m.text
        if (m.html.isEmpty() && m.attachments.isEmpty()) return head + text
        val parts = listOf(text) + listOf(m.html).filter { it.isNotEmpty() }.map { "Content-Type: text/html; charset=UTF-8\r\n\r\n$it" } +
            m.attachments.map {
                "Content-Type: ${it.mimeType}; name=\"${it.name}\"\r\nContent-Disposition: attachment; filename=\"${it.name}\"\r\n" +
                    "Content-Transfer-Encoding: base64\r\n\r\n" + Base64.getMimeEncoder().encodeToString(it.bytes)
            }
        val boundary = "part-" + m.id
        return head + "Content-Type: multipart/mixed; boundary=\"$boundary\"\r\n\r\n" +
            parts.joinToString("") { "--$boundary\r\n$it\r\n" } + "--$boundary--\r\n"
    }

    private fun query(ex: HttpExchange) = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun reply(code: Int, body: Any) = Reply(code, gson.toJson(body).toByteArray())

    private fun randomName(length: Int) = String(CharArray(length) { ALPHABET[random.nextInt(ALPHABET.length)] })

    companion object {
        private const val ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789"
        private val DOMAIN = Regex("([a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z]{2,63}")

        /**
         * One server for a whole run, started on first use, its URLs set as the app's base-URL
         * settings (the system properties `mail.backend.free.url` and `mail.backend.rpc.url`, which
         * the app reads once): take it before the app builds its first client.
         */
        @JvmStatic
        val shared: MailBackend by lazy {
            MailBackend().start().also {
                System.setProperty("mail.backend.free.url", it.freeUrl)
                System.setProperty("mail.backend.rpc.url", it.rpcUrl)
            }
        }
    }
}
