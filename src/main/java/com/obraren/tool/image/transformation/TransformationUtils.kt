/*
 * Abstract type with a private constructor, accepted by ImageApi.transform.
 */
package com.obraren.tool.image.transformation

abstract class TransformationUtils private constructor() {
}
