package com.renrario.pro.api.models.answers

/**
 * The result part of a domains answer: a nullable list of DomainExpire entries.
 */
class ResultDomains(val domainExpireArrayList: List<DomainExpire>?)
