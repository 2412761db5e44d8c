package app.checkin.request

/**
 * One SSR entry of an APIS request (CTCM, CTCE, PCTC, MAIL and their deletions).
 */
interface ApisSsrRequest
